package com.my.bizcard.tab.more.item;

/**
 * A banner of the more tab: its image, the page it links to, and whether that page is an
 * authenticated service ("Y").
 */
public class BannerItem {
    private String imageUrl, linkUrl, serviceFlag;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getServiceFlag() {
        return serviceFlag;
    }

    public void setServiceFlag(String serviceFlag) {
        this.serviceFlag = serviceFlag;
    }
}
