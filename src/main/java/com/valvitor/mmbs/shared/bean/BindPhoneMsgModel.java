package com.valvitor.mmbs.shared.bean;

/**
 * Reply of the first phone binding.
 */
public class BindPhoneMsgModel {
}
