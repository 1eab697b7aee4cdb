/*
 * Plain double arithmetic helpers that add or multiply two values.
 */
package com.book.reader.service;

public class TestDownload {

    public double sum(double v1,double v2){
        return v1+v2;
    }

    public double multiply(double v1,double v2){
        return v1*v2;
    }
}
