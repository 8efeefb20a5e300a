/*
 * Path prefixes for the server's services, each ending in '/' so that a method name can be
 * appended, as MyQuanziPacket does.
 */
package com.zensarex.basic.http;

public enum ServerTable {

	UsersService("Services/UserService.svc/"),
	TopicService("Services/TopicService.svc/"),
	TopicCommentService("Services/TopicCommentService.svc/"),
	CircleService("Services/CircleService.svc/"),
	ActivityService("Services/ActivityService.svc/"),
	PublicService("Services/PublicService.svc/"),
	TeamService("Services/TeamService.svc/"),
	SystemNewService("Services/SystemNewService.svc/"),
	VenueService("Services/VenueService.svc/"),
	HighQualityImageService("Services/HighQualityImageService.svc/"),//话题中精美图片上传
	CollectionService("Services/CollectionService.svc/"),//收藏
	FriendRingService("Services/FriendRingService.svc/"),//朋友圈
	TrainService("Services/TrainService.svc/")
	;

	private ServerTable(String name) {
		this.name = name;
	}

	/**
	 * This field holds the path; the enum's name() method still returns the constant's name, such
	 * as "UsersService".
	 */
	public String name;

}
