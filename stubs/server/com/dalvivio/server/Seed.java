// Stand-in for the app's backend, which can't be had: its SEED DATA, loaded by Store at start.
// Only what the app shows but has no way to create: the version answer, activity/circle categories,
// the recommended users and their pictures (attention screen), banners, venues and training courses,
// and the plain colour pictures they point at. Users, circles, activities, topics... start empty.
package com.dalvivio.server;

final class Seed {
	static final String JSON = """
	{
	  "version": {"Latest": "1.0", "Minimum": "0.9", "Path": "app/dalvivio.apk"},
	  "uploadLogPhones": [],
	  "categories": [
	    {"ActivityCategoryId": "VeCa000021", "ActivityCategoryName": "篮球"},
	    {"ActivityCategoryId": "VeCa000022", "ActivityCategoryName": "足球"},
	    {"ActivityCategoryId": "VeCa000023", "ActivityCategoryName": "羽毛球"},
	    {"ActivityCategoryId": "VeCa000024", "ActivityCategoryName": "跑步"},
	    {"ActivityCategoryId": "VeCa000025", "ActivityCategoryName": "游泳"},
	    {"ActivityCategoryId": "VeCa000026", "ActivityCategoryName": "网球"},
	    {"ActivityCategoryId": "VeCa000027", "ActivityCategoryName": "骑行"},
	    {"ActivityCategoryId": "VeCa000028", "ActivityCategoryName": "健身"}
	  ],
	  "recommendedUsers": [
	    {"UserId": "r1", "UserName": "晨跑阿强", "Sex": "1", "Signature": "每天五公里", "Image": "rec1.png"},
	    {"UserId": "r2", "UserName": "羽球阿娟", "Sex": "0", "Signature": "周末约球", "Image": "rec2.png"},
	    {"UserId": "r3", "UserName": "骑行老周", "Sex": "1", "Signature": "环湖一百公里", "Image": "rec3.png"}
	  ],
	  "pictures": [
	    {"HighQualityImageId": "1", "UserId": "r1", "Image": "hq1.png"},
	    {"HighQualityImageId": "2", "UserId": "r2", "Image": "hq2.png"},
	    {"HighQualityImageId": "3", "UserId": "r3", "Image": "hq3.png"},
	    {"HighQualityImageId": "4", "UserId": "r1", "Image": "hq4.png"},
	    {"HighQualityImageId": "5", "UserId": "r2", "Image": "hq5.png"},
	    {"HighQualityImageId": "6", "UserId": "r3", "Image": "hq6.png"},
	    {"HighQualityImageId": "7", "UserId": "r1", "Image": "hq7.png"},
	    {"HighQualityImageId": "8", "UserId": "r2", "Image": "hq8.png"},
	    {"HighQualityImageId": "9", "UserId": "r3", "Image": "hq9.png"}
	  ],
	  "banners": {
	    "home": [
	      {"ID": "b1", "Type": 1, "Url": "", "Image": "banner1.png"},
	      {"ID": "b2", "Type": 1, "Url": "", "Image": "banner2.png"},
	      {"ID": "b3", "Type": 1, "Url": "", "Image": "banner3.png"}
	    ],
	    "circle": [
	      {"ID": "b4", "Type": 2, "Url": "http://www.appserver.example/web/circles", "Image": "banner4.png"},
	      {"ID": "b5", "Type": 1, "Url": "", "Image": "banner5.png"}
	    ]
	  },
	  "venues": [
	    {"ID": "v1", "Name": "静安体育中心", "Address": "上海市静安区康定路1号", "Description": "篮球 羽毛球 游泳",
	     "Grade": "4.5", "OpenTime": "09:00-22:00", "Phone": "021-60000001", "Price": "60",
	     "PresentInfo": "室内场馆，配有更衣室。", "ServiceInfo": ["1", "1", "1", "0", "0", "1", "0", "0", "0", "1"], "Latitude": 31.2304, "Longitude": 121.4520, "Image": "venue1.png"},
	    {"ID": "v2", "Name": "徐汇滨江网球场", "Address": "上海市徐汇区龙腾大道2号", "Description": "网球",
	     "Grade": "4.0", "OpenTime": "07:00-21:00", "Phone": "021-60000002", "Price": "120",
	     "PresentInfo": "江边露天网球场四片。", "ServiceInfo": ["0", "1", "1", "1", "0", "0", "1", "0", "1", "0"], "Latitude": 31.1800, "Longitude": 121.4600, "Image": "venue2.png"},
	    {"ID": "v3", "Name": "浦东足球公园", "Address": "上海市浦东新区世纪大道3号", "Description": "足球",
	     "Grade": "3.5", "OpenTime": "08:00-20:00", "Phone": "021-60000003", "Price": "300",
	     "PresentInfo": "七人制人造草坪。", "ServiceInfo": ["1", "0", "1", "1", "0", "0", "0", "0", "0", "0"], "Latitude": 31.2300, "Longitude": 121.5300, "Image": "venue3.png"}
	  ],
	  "courses": [
	    {"CourseID": "k1", "CourseName": "少儿篮球基础班", "TrainName": "跃动篮球训练营", "ClassTime": "每周六 10:00-12:00",
	     "StartTime": "2025-09-06 10:00", "Abstract": "运球、传球、投篮基础。", "OldPrice": "1200", "Price": "980", "Discount": "8.2",
	     "TrainInfo": "12课时，小班教学。", "Address": "上海市静安区康定路1号", "Advantage": "专业教练，小班教学",
	     "Latitude": 31.2304, "Longitude": 121.4520, "Image": "course1.png"},
	    {"CourseID": "k2", "CourseName": "成人游泳速成", "TrainName": "蓝海游泳俱乐部", "ClassTime": "每周二、四 19:00-20:30",
	     "StartTime": "2025-09-09 19:00", "Abstract": "十次课学会蛙泳。", "OldPrice": "1500", "Price": "1280", "Discount": "8.5",
	     "TrainInfo": "10课时，恒温泳池。", "Address": "上海市徐汇区漕溪北路5号", "Advantage": "包教包会",
	     "Latitude": 31.1900, "Longitude": 121.4400, "Image": "course2.png"},
	    {"CourseID": "k3", "CourseName": "网球入门", "TrainName": "滨江网球学院", "ClassTime": "每周日 09:00-11:00",
	     "StartTime": "2025-09-07 09:00", "Abstract": "握拍、正反手、发球。", "OldPrice": "2000", "Price": "1600", "Discount": "8.0",
	     "TrainInfo": "8课时，提供球拍。", "Address": "上海市徐汇区龙腾大道2号", "Advantage": "江景球场",
	     "Latitude": 31.1800, "Longitude": 121.4600, "Image": "course3.png"}
	  ],
	  "images": {
	    "rec1.png": "#e57373", "rec2.png": "#64b5f6", "rec3.png": "#81c784",
	    "hq1.png": "#ffb74d", "hq2.png": "#4db6ac", "hq3.png": "#9575cd", "hq4.png": "#f06292", "hq5.png": "#4fc3f7",
	    "hq6.png": "#aed581", "hq7.png": "#ff8a65", "hq8.png": "#7986cb", "hq9.png": "#dce775",
	    "banner1.png": "#1e88e5", "banner2.png": "#43a047", "banner3.png": "#fb8c00", "banner4.png": "#8e24aa", "banner5.png": "#00897b",
	    "venue1.png": "#5c6bc0", "venue2.png": "#26a69a", "venue3.png": "#9ccc65",
	    "course1.png": "#ef5350", "course2.png": "#29b6f6", "course3.png": "#ffca28"
	  }
	}
	""";

	private Seed() {
	}
}
