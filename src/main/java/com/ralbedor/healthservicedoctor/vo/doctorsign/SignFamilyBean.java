package com.ralbedor.healthservicedoctor.vo.doctorsign;

/**
 * 家庭签约提交结果中一个成员的签约 (应用不读取其内容)
 */
public class SignFamilyBean {
}
