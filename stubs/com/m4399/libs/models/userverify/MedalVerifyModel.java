// Stand-in for the host's medal badge.
package com.m4399.libs.models.userverify;

public class MedalVerifyModel extends BaseVerifyModel {
}
