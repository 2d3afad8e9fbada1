// Stand-in for CBC's IntegratedPropellantProjectile: a projectile that carries its own propellant.
package rbasamoyai.createbigcannons.munitions.big_cannon.propellant;

public interface IntegratedPropellantProjectile {
    float getStressOnCannon();
}
