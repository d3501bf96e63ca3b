package com.valvitor.mmbs.shared.bean;

/**
 * One member rule introduction.
 */
public class RuleIntro {
}
