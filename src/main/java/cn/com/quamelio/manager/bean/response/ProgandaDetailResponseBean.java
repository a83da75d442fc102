/*
 * Describes one work item: its name, community group id and name, start and end times, an int work
 * type, a path kept as a raw fastjson JSONArray, employee ids, images and a ScoreBean. Each field
 * is a plain value with a getter and setter; nothing is parsed, validated or cross-checked, so
 * begin_time and end_time are just Strings and need not be in order. ProgandaDetailParentBean
 * carries one instance of this class.
 */
package cn.com.quamelio.manager.bean.response;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

/**
 * 宣传工作实体类
 * 
 */
public class ProgandaDetailResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String work_name;  //工作名称

    /**
     * An int here, while WorkListOrderDetailBean keeps community_group_id as a String.
     */
    private int community_group_id; // 社区编号
    private String begin_time; //开始时间
    private String end_time; //结束时间
    private int work_type;   //宣传的类型
    /**
     * Kept as an untyped fastjson JSONArray, which is a List of Objects, so its elements are not
     * mapped to any class and callers must read and cast each one themselves.
     */
    private JSONArray path;  //路线
    private String community_group_name; // 社区名称
    
    /**
     * The setter keeps the given list itself, so later changes to that list show through
     * getEmployee_ids.
     */
    private List<String> employee_ids; // 人员id

    private List<ImageInfoBean> image_list; // 图片列表

    private ScoreBean score; // 得分
    
    
    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }
    
    public int getCommunity_group_id() {
        return community_group_id;
    }

    public void setCommunity_group_id(int community_group_id) {
        this.community_group_id = community_group_id;
    }
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }
    
    public JSONArray getPath() {
        return path;
    }

    public void setPath(JSONArray path) {
        this.path = path;
    }

    public String getCommunity_group_name() {
        return community_group_name;
    }

    public void setCommunity_group_name(String community_group_name) {
        this.community_group_name = community_group_name;
    }

    public List<String> getEmployee_ids() {
        return employee_ids;
    }

    public void setEmployee_ids(List<String> employee_ids) {
        this.employee_ids = employee_ids;
    }

    public List<ImageInfoBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageInfoBean> image_list) {
        this.image_list = image_list;
    }

    public ScoreBean getScore() {
        return score;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }
}
