package com.zendetix.main.bean;

// A live-time detail row; only declared by its caller.
public class MyDetailTimeBean {
}
