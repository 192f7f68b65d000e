package com.zendetix.main.bean;

// A gift detail row; only declared by its caller.
public class MyDetailGiftBean {
}
