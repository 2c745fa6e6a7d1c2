/*
 * Response bean for one match result: a service-order number, its total distance and a list of
 * matched people with profile, voice-clip and rating fields. The outer class wraps a DataBean,
 * which holds MatchPersonsBean entries. The outer class and both nested beans implement
 * Serializable.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ResponseBaseCode, so shared response fields come from that class; this one adds only the
 * data payload.
 */
public class MatchList extends ResponseBaseCode implements Serializable {


  /**
   * data : {"matchNo":"服务单编号","matchDistances":"当前服务单的总公里数","matchPersons":[{"id":"名匠编号","name":"名匠名称","distance":"极客距离","empServiceTime":"入驻时长","age":"年龄","education":"学历","voiceFileUrl":"语音文件","voiceTime":"时长，秒","industry":"行业(编码转中文文本)","sex":"男","trust":"诚信度","historyOrderNum":"历史订单","headPicUrl":"头像URL"}]}
   */

  private DataBean data;

  /**
   * Returns null until setData is called or the response supplies data.
   */
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }


  /**
   * Static nested, so it can be created without a MatchList instance.
   */
  public static class DataBean implements Serializable{
    /**
     * matchNo : 服务单编号
     * matchDistances : 当前服务单的总公里数
     * matchPersons : [{"id":"名匠编号","name":"名匠名称","distance":"极客距离","empServiceTime":"入驻时长","age":"年龄","education":"学历","voiceFileUrl":"语音文件","voiceTime":"时长，秒","industry":"行业(编码转中文文本)","sex":"男","trust":"诚信度","historyOrderNum":"历史订单","headPicUrl":"头像URL"}]
     */

    private String matchNo;
    /**
     * Kept as a String, unlike the double distance of each person.
     */
    private String matchDistances;
    /**
     * Null until set; no empty list is created by default.
     */
    private List<MatchPersonsBean> matchPersons;

    public void setMatchNo(String matchNo) {
      this.matchNo = matchNo;
    }

    public String getMatchNo() {
      return matchNo;
    }

    public String getMatchDistances() {
      return matchDistances;
    }

    public void setMatchDistances(String matchDistances) {
      this.matchDistances = matchDistances;
    }

    public List<MatchPersonsBean> getMatchPersons() {
      return matchPersons;
    }

    public void setMatchPersons(List<MatchPersonsBean> matchPersons) {
      this.matchPersons = matchPersons;
    }

    /**
     * Each entry describes one matched person; the sample above lists its keys in the same order
     * as the fields below.
     */
    public static class MatchPersonsBean implements Serializable{
      /**
       * id : 名匠编号
       * name : 名匠名称
       * distance : 极客距离
       * empServiceTime : 入驻时长
       * age : 年龄
       * education : 学历
       * voiceFileUrl : 语音文件
       * voiceTime : 时长，秒
       * industry : 行业(编码转中文文本)
       * sex : 男
       * trust : 诚信度
       * historyOrderNum : 历史订单
       * headPicUrl : 头像URL
       */

      private String id;
      private String name;
      /**
       * A double, unlike matchDistances on the enclosing bean, so it can be compared numerically
       * without parsing.
       */
      private double distance;
      private String empServiceTime;
      private String age;
      private String education;
      private String voiceFileUrl;
      /**
       * voiceTime, trust and historyOrderNum are ints, so they read 0 rather than null when never
       * set, while the String fields stay null.
       */
      private int voiceTime;
      private String industry;
      private String sex;
      private int trust;
      private int historyOrderNum;
      private String headPicUrl;

      /**
       * These setters and getters only store or return the value; none of them validates or
       * converts input.
       */
      public void setSex(String sex) {
        this.sex = sex;
      }

      public String getSex() {
        return sex;
      }

      public void setIndustry(String industry) {
        this.industry = industry;
      }

      public String getIndustry() {
        return industry;
      }

      public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
      }

      public int getVoiceTime() {
        return voiceTime;
      }

      public void setVoiceFileUrl(String voiceFileUrl) {
        this.voiceFileUrl = voiceFileUrl;
      }

      public String getVoiceFileUrl() {
        return voiceFileUrl;
      }

      public void setEducation(String education) {
        this.education = education;
      }

      public String getEducation() {
        return education;
      }

      public void setEmpServiceTime(String empServiceTime) {
        this.empServiceTime = empServiceTime;
      }

      public String getEmpServiceTime() {
        return empServiceTime;
      }

      public void setAge(String age) {
        this.age = age;
      }

      public String getAge() {
        return age;
      }

      public String getId() {
        return id;
      }

      public void setId(String id) {
        this.id = id;
      }

      public String getHeadPicUrl() {
        return headPicUrl;
      }

      public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public int getHistoryOrderNum() {
        return historyOrderNum;
      }

      public void setHistoryOrderNum(int historyOrderNum) {
        this.historyOrderNum = historyOrderNum;
      }

      public int getTrust() {
        return trust;
      }

      public void setTrust(int trust) {
        this.trust = trust;
      }

      /**
       * Returns the stored distance with no unit conversion or rounding.
       */
      public double getDistance() {
        return distance;
      }

      public void setDistance(double distance) {
        this.distance = distance;
      }
    }
  }
}
