/*
 * Holds one home banner entry as strings: id, title, date, image path, summary and url, each
 * passed in and out unchanged.
 */
package com.obribex.UUClient.vo;

/**
 * One banner of the home page; news_img is the image path below the server address.
 */
public class IndexTopImg_Newslist {

	/**
	 * ImagePagerAdapter reads only news_img, prefixing ConnectionValue.BASE_URL to it. The other
	 * five fields are just held, and all six are null until set.
	 */
	private String news_id,news_title,news_date,news_img,news_sum,url;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_date() {
		return news_date;
	}

	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}

	public String getNews_img() {
		return news_img;
	}

	public void setNews_img(String news_img) {
		this.news_img = news_img;
	}

	public String getNews_sum() {
		return news_sum;
	}

	public void setNews_sum(String news_sum) {
		this.news_sum = news_sum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
