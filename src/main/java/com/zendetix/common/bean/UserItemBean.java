package com.zendetix.common.bean;

// An entry of the user item list; its caller reads no field.
public class UserItemBean {
}
