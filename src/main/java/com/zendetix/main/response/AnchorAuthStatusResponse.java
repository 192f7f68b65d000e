package com.zendetix.main.response;

// anchorAuthStatus's reply; its caller reads no field.
public class AnchorAuthStatusResponse {
}
