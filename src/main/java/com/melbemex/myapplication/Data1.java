package com.melbemex.myapplication;

/**
 * Same shape as Data; Describe fills its table from four tokens per picture entry.
 */
class Data1 {
    String addr,cat,desc,type;

    Data1(){
        addr= "";
        cat="";
        desc="";
        type="";
    }

}
