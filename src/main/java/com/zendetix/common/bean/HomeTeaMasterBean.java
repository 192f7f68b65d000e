package com.zendetix.common.bean;

// A master-row course; only declared by its caller.
public class HomeTeaMasterBean {
}
