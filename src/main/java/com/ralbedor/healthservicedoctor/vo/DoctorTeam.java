package com.ralbedor.healthservicedoctor.vo;

/**
 * 服务团队成员所在的医生团队
 */
public class DoctorTeam {
}
