/*
 * Decides whether a charge setup is acceptable. The total power plus added power must be finite,
 * positive and at least the minimum. Stress must be finite and within 0 to maxStress.
 */
package com.braberex.cbccannonfeeder.logic;

public final class ChargeMath {
    private ChargeMath() {
    }

    public static boolean safe(
        float power,
        float addedPower,
        float minimumPower,
        boolean canSquib,
        double velocityPerBarrel,
        int barrels,
        float stress,
        int maxStress
    ) {
        final var total = power + addedPower;
        return Float.isFinite(total)
            && Float.isFinite(stress)
            && total > 0
            && total >= minimumPower
            && stress >= 0
            && stress <= maxStress
            && (
                !canSquib
                    || (velocityPerBarrel >= 0 && (barrels < 1 || velocityPerBarrel <= total / barrels))
            );
    }
}
