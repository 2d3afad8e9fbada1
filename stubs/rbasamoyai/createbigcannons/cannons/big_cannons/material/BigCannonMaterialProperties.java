// Stand-in for CBC's BigCannonMaterialProperties: the values of a cannon material that loading rules read.
package rbasamoyai.createbigcannons.cannons.big_cannons.material;

public record BigCannonMaterialProperties(double minimumVelocityPerBarrel, int maxSafeCharges) {}
