package com.zendetix.main.bean;

// Posted on the EventBus to ask for a QR code scan.
public class ScanQrCodeBean {
}
