/*
 * Groups up to five MemberBean references in separate fields, member_info through member_info4,
 * each with its own getter and setter.
 */
package app.prinenix.cn.www.entity;

public class MyInfo {
    /**
     * Every field is null until set. The getters do not substitute an empty MemberBean the way
     * MemberBean.getBase_info does for its nested object, so each result needs a null check.
     */
    private MemberBean member_info;
    private MemberBean member_info1;
    private MemberBean member_info2;
    private MemberBean member_info3;
    private MemberBean member_info4;

    public MemberBean getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberBean member_info) {
        this.member_info = member_info;
    }

    public MemberBean getMember_info1() {
        return member_info1;
    }

    public void setMember_info1(MemberBean member_info1) {
        this.member_info1 = member_info1;
    }

    public MemberBean getMember_info2() {
        return member_info2;
    }

    public void setMember_info2(MemberBean member_info2) {
        this.member_info2 = member_info2;
    }

    public MemberBean getMember_info3() {
        return member_info3;
    }

    public void setMember_info3(MemberBean member_info3) {
        this.member_info3 = member_info3;
    }

    public MemberBean getMember_info4() {
        return member_info4;
    }

    public void setMember_info4(MemberBean member_info4) {
        this.member_info4 = member_info4;
    }
}
