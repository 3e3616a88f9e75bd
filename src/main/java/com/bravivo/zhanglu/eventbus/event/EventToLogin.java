package com.bravivo.zhanglu.eventbus.event;

/**
 * Posted when the login has expired and the user must log in again.
 */
public class EventToLogin {
}
