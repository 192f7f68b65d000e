package com.zendetix.common.event;

/**
 * Posted when the user's profile (nickname, avatar) has been changed.
 */
public class UpdateFieldEvent {
}
