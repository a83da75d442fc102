/*
 * The score and review remark given to a publicity order. They pair with score and extra in
 * ProgandaAuditRequestBean.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

/**
 * 宣导得分实体类
 * 
 */
public class ScoreBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Kept as text, matching the score strings that are sent.
     */
    private String score; // 得分
    private String extra; // 审核备注

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
