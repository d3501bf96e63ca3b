package com.valvitor.mmbs.shared.bean;

/**
 * One pay type offered by payConfig/getPayTypeList.
 */
public class PayTypeModel {
}
