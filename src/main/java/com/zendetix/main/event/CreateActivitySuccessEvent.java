/*
 * Empty class with no fields or methods, so only its type carries any meaning.
 */
package com.zendetix.main.event;

public class CreateActivitySuccessEvent {
}
