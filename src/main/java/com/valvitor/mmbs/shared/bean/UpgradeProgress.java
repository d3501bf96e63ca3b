package com.valvitor.mmbs.shared.bean;

/**
 * Reply of stat/getUpProgress as IUpgradeService reads it; IUserService reads the same reply as
 * MemberUpProgress.
 */
public class UpgradeProgress {
}
