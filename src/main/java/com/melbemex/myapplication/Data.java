/*
 * Plain record of four strings, set empty by the constructor so none start null.
 */
package com.melbemex.myapplication;

class Data {
    String addr,cat,desc,type;

    Data(){
        addr= "";
        cat="";
        desc="";
        type="";
    }

}
