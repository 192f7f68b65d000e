package com.zendetix.common.event;

/**
 * Posted when a registration (or a password reset) has logged the user in.
 */
public class RegSuccessEvent {
}
