/*
 * Generic response envelope holding a code, a message and a payload of type T.
 */
package com.melbelor.datacollect.bean;

public class BaseBean<T> {
    public String code;
    public String msg;
    public T data;
}
