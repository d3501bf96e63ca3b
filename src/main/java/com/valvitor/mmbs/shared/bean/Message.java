package com.valvitor.mmbs.shared.bean;

/**
 * A message of the member's message list.
 */
public class Message {
}
