/*
 * Named integer identifiers for HPKE key encapsulation mechanisms; each constant pairs its name
 * with a fixed numeric id through NamedIntId.
 */
package unnamed;

public final class HpkeKemId extends NamedIntId {

  public static final HpkeKemId P256_KEM = new HpkeKemId("DHKEM_P256_HKDF_SHA256", 16);
  public static final HpkeKemId P384_KEM = new HpkeKemId("DHKEM_P384_HKDF_SHA384", 17);
  public static final HpkeKemId P521_KEM = new HpkeKemId("DHKEM_P521_HKDF_SHA512", 18);
  public static final HpkeKemId X25519_KEM = new HpkeKemId("DHKEM_X25519_HKDF_SHA256", 32);
  public static final HpkeKemId XWING_KEM = new HpkeKemId("XWING", 25722);

  public HpkeKemId(String name, int val) {
    super(name, val);
  }
}
