package com.cytetra.battle_of_knowledge;

/**
 * One question with its four answers. r is the number (1 to 4) of the correct answer. The callers
 * pass the question's id as well; nothing reads it back.
 */
public class Qts {
    private final String qts;

    private final String r1, r2, r3, r4;

    private final int r;

    public Qts(int id, String qts, String r1, String r2, String r3, String r4, int r) {
        this.qts = qts;
        this.r1 = r1;
        this.r2 = r2;
        this.r3 = r3;
        this.r4 = r4;
        this.r = r;
    }

    public String getQts() {
        return qts;
    }

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getR4() {
        return r4;
    }

    public int getR() {
        return r;
    }
}
