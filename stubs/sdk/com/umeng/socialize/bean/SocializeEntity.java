package com.umeng.socialize.bean;

// Stands in for the Umeng social SDK's SocializeEntity: the share session a controller reports
// with each share answer.
public class SocializeEntity {
}
