/*
 * Carries the normal and detail image names of one card; CardUtils.loadCardInfo fills it from card
 * data, and each getter returns null until its matching setter runs.
 */
package com.my.bizcard.carouselview;

public class CardInfo {
    private String detailImage;
    private String normalImage;

    public String getDetailImage() {
        return detailImage;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public void setBizCorp(String bizCorpCode) {
    }

    public void setCorpCode(String optString) {
    }

    public void setCorpName(String optString) {
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public void setNikCorp(String nikCorpCode) {
    }

    public void setNormalImage(String cardImageN) {
        this.normalImage = cardImageN;
    }
}
