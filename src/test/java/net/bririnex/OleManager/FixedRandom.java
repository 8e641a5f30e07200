package net.bririnex.OleManager;

import java.util.Random;

/** A Random that always gives the same value (cut to the bound) and false. */
class FixedRandom extends Random {
    int value;

    FixedRandom(int value) {
        this.value = value;
    }

    @Override
    public int nextInt(int bound) {
        return Math.min(value, bound - 1);
    }

    @Override
    public boolean nextBoolean() {
        return false;
    }
}
