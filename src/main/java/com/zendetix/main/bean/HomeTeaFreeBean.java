package com.zendetix.main.bean;

// A free-row course; only declared by its caller.
public class HomeTeaFreeBean {
}
