// Stand-in for CBC's big cannon projectile: the charge values that loading rules read.
package rbasamoyai.createbigcannons.munitions.big_cannon;

public class AbstractBigCannonProjectile {
    private final float added, minimum;
    private final boolean squib;
    public AbstractBigCannonProjectile(float addedChargePower, float minimumChargePower, boolean canSquib) { added = addedChargePower; minimum = minimumChargePower; squib = canSquib; }
    public float addedChargePower() { return added; }
    public float minimumChargePower() { return minimum; }
    public boolean canSquib() { return squib; }
}
