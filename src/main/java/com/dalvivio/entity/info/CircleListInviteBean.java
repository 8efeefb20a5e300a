/*
 * Pairs one InviteCircleListBean with a Boolean checked flag; both constructors and the setters
 * assign the two fields directly.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class CircleListInviteBean implements Serializable{

	private InviteCircleListBean circleListBean;
	/**
	 * This is a Boolean object rather than a boolean, so it is null after the no-argument
	 * constructor, and unboxing getChecked() in an if then throws NullPointerException.
	 */
	private Boolean isChecked;
	
	public CircleListInviteBean() {
		super();
	}

	public CircleListInviteBean(InviteCircleListBean circleListBean,
			Boolean isChecked) {
		super();
		this.circleListBean = circleListBean;
		this.isChecked = isChecked;
	}

	public InviteCircleListBean getCircleListBean() {
		return circleListBean;
	}

	public void setCircleListBean(InviteCircleListBean circleListBean) {
		this.circleListBean = circleListBean;
	}

	public Boolean getChecked() {
		return isChecked;
	}

	public void setChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	
	
	
}
