package com.dalvivio.entity.info;

/**
 * 报名活动的人: the same fields as an application to join a circle. TrialState 0 waiting, 1
 * accepted, 2 refused.
 */
public class ComPeopleApplyBean extends CirclePeopleApplyBean {
}
