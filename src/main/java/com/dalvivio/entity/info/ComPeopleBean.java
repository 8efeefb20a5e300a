package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 活动成员. The ComPeople answer is read as CirclePeopleBean, so nothing reads these.
 */
public class ComPeopleBean implements Serializable {
}
