/*
 * Holds one member of a service team, read from JSON through Gson field annotations and
 * Serializable like SignServiceGroup. Every String getter except getImid maps null to "".
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignServiceGroupMember implements Serializable {

    @SerializedName( "ID" )
    private String id;

    @SerializedName("GroupId")
    private String groupId;

    @SerializedName("MemberId")
    private String memberId;

    @SerializedName("MemberName")
    private String memberName;

    @SerializedName("MemberRole")
    private String memberRole;


    /**
     * Info has no annotation, so Gson maps it to the JSON key Info by its field name.
     */
    private String Info;

    @SerializedName("IMID")
    private String imid;

    /**
     * transient keeps doctorTeam out of Java serialization and out of Gson by default, so it must
     * be set again after either one.
     */
    private transient DoctorTeam doctorTeam;

    public SignServiceGroupMember() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId == null ? "" : memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName == null ? "" : memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberRole() {
        return memberRole == null ? "" : memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getInfo() {
        return Info==null?"":Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public DoctorTeam getDoctorTeam() {
        // A missing team yields a new DoctorTeam on each call that is not stored, so changes made
        // to it do not stay on this member.
        return doctorTeam==null? new DoctorTeam():doctorTeam;
    }

    public void setDoctorTeam(DoctorTeam doctorTeam) {
        this.doctorTeam = doctorTeam;
    }
}
