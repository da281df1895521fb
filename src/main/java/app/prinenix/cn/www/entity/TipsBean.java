/*
 * Holds up to twenty-six Prompt entries, type_1 to type_26, each in its own field with a plain
 * setter. Getters for type_1 to type_19 return a new Prompt, made with its no-argument
 * constructor, when the field is null, but they do not store it. Getters for type_20 to type_26
 * return the field as is, null included. SysConfig.getPrompt_list creates an empty TipsBean when
 * none is set. Reading type_5 from that bean yields a new default Prompt, while reading type_20
 * yields null.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so the Prompt fields take part in Java serialization. Writing an
 * instance succeeds only if each non-null Prompt it holds is serializable as well.
 */
public class TipsBean implements Serializable{
    private Prompt type_1;
    private Prompt type_2;
    private Prompt type_3;
    private Prompt type_4;
    private Prompt type_5;
    private Prompt type_6;
    private Prompt type_7;
    private Prompt type_8;
    private Prompt type_9;
    private Prompt type_10;
    private Prompt type_11;
    private Prompt type_12;
    private Prompt type_13;
    private Prompt type_14;
    private Prompt type_15;
    private Prompt type_16;
    private Prompt type_17;
    private Prompt type_18;
    private Prompt type_19;
    private Prompt type_20;
    private Prompt type_21;
    private Prompt type_22;
    private Prompt type_23;
    private Prompt type_24;
    private Prompt type_25;
    private Prompt type_26;

    /**
     * The default Prompt is not kept. Two calls on an unset field return two different objects,
     * and any change made to a returned default is lost on the next call.
     */
    public Prompt getType_1() {
        if(type_1 == null){
            return new Prompt();
        }
        return type_1;
    }

    /**
     * Stores the caller's Prompt object itself. Passing null brings back the default-on-read
     * behaviour of getType_1.
     */
    public void setType_1(Prompt type_1) {
        this.type_1 = type_1;
    }

    /**
     * Same non-storing fallback as getType_1: a fresh Prompt for each call while type_2 is null.
     */
    public Prompt getType_2() {
        if(type_2 == null){
            return new Prompt();
        }
        return type_2;
    }

    public void setType_2(Prompt type_2) {
        this.type_2 = type_2;
    }

    /**
     * Same fallback rule: a new Prompt on each call while type_3 is unset.
     */
    public Prompt getType_3() {
        if(type_3 == null){
            return new Prompt();
        }
        return type_3;
    }

    public void setType_3(Prompt type_3) {
        this.type_3 = type_3;
    }

    public Prompt getType_4() {
        if(type_4 == null){
            return new Prompt();
        }
        return type_4;
    }

    public void setType_4(Prompt type_4) {
        this.type_4 = type_4;
    }

    public Prompt getType_5() {
        if(type_5 == null){
            return new Prompt();
        }
        return type_5;
    }

    public void setType_5(Prompt type_5) {
        this.type_5 = type_5;
    }

    public Prompt getType_6() {
        if(type_6 == null){
            return new Prompt();
        }
        return type_6;
    }

    public void setType_6(Prompt type_6) {
        this.type_6 = type_6;
    }

    public Prompt getType_7() {
        if(type_7 == null){
            return new Prompt();
        }
        return type_7;
    }

    public void setType_7(Prompt type_7) {
        this.type_7 = type_7;
    }

    public Prompt getType_8() {
        if(type_8 == null){
            return new Prompt();
        }
        return type_8;
    }

    public void setType_8(Prompt type_8) {
        this.type_8 = type_8;
    }

    public Prompt getType_9() {
        if(type_9 == null){
            return new Prompt();
        }
        return type_9;
    }

    public void setType_9(Prompt type_9) {
        this.type_9 = type_9;
    }

    /**
     * The non-storing default applies through getType_19.
     */
    public Prompt getType_10() {
        if(type_10 == null){
            return new Prompt();
        }
        return type_10;
    }

    public void setType_10(Prompt type_10) {
        this.type_10 = type_10;
    }

    public Prompt getType_11() {
        if(type_11 == null){
            return new Prompt();
        }
        return type_11;
    }

    public void setType_11(Prompt type_11) {
        this.type_11 = type_11;
    }

    public Prompt getType_12() {
        if(type_12 == null){
            return new Prompt();
        }
        return type_12;
    }

    public void setType_12(Prompt type_12) {
        this.type_12 = type_12;
    }

    public Prompt getType_13() {
        if(type_13 == null){
            return new Prompt();
        }
        return type_13;
    }

    public void setType_13(Prompt type_13) {
        this.type_13 = type_13;
    }

    public Prompt getType_14() {
        if(type_14 == null){
            return new Prompt();
        }
        return type_14;
    }

    public void setType_14(Prompt type_14) {
        this.type_14 = type_14;
    }

    public Prompt getType_15() {
        if(type_15 == null){
            return new Prompt();
        }
        return type_15;
    }

    public void setType_15(Prompt type_15) {
        this.type_15 = type_15;
    }

    public Prompt getType_16() {
        if(type_16 == null){
            return new Prompt();
        }
        return type_16;
    }

    public void setType_16(Prompt type_16) {
        this.type_16 = type_16;
    }

    public Prompt getType_17() {
        if(type_17 == null){
            return new Prompt();
        }
        return type_17;
    }

    public void setType_17(Prompt type_17) {
        this.type_17 = type_17;
    }

    public Prompt getType_18() {
        if(type_18 == null){
            return new Prompt();
        }
        return type_18;
    }

    public void setType_18(Prompt type_18) {
        this.type_18 = type_18;
    }

    public Prompt getType_19() {
        if(type_19 == null){
            return new Prompt();
        }
        return type_19;
    }

    public void setType_19(Prompt type_19) {
        this.type_19 = type_19;
    }

    /**
     * From this getter on there is no null fallback. A caller chaining a call on type_20 through
     * type_26 has to check for null first, or the call throws NullPointerException.
     */
    public Prompt getType_20() {
        return type_20;
    }

    public void setType_20(Prompt type_20) {
        this.type_20 = type_20;
    }

    public Prompt getType_21() {
        return type_21;
    }

    public void setType_21(Prompt type_21) {
        this.type_21 = type_21;
    }

    public Prompt getType_22() {
        return type_22;
    }

    public void setType_22(Prompt type_22) {
        this.type_22 = type_22;
    }

    public Prompt getType_23() {
        return type_23;
    }

    public void setType_23(Prompt type_23) {
        this.type_23 = type_23;
    }

    public Prompt getType_24() {
        return type_24;
    }

    public void setType_24(Prompt type_24) {
        this.type_24 = type_24;
    }

    public Prompt getType_25() {
        return type_25;
    }

    public void setType_25(Prompt type_25) {
        this.type_25 = type_25;
    }

    public Prompt getType_26() {
        return type_26;
    }

    public void setType_26(Prompt type_26) {
        this.type_26 = type_26;
    }
}
