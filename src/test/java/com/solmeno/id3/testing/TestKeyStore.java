/*
 * Registers a JCA provider named "AndroidKeyStore" with two services, a KeyStore and an AES
 * KeyGenerator, both backed by one static map from alias to SecretKey. The generator reads the
 * alias and key size from its parameter spec, makes random key bytes and files the key under that
 * alias. The KeyStore then answers lookups, containment, size, aliases and deletion from the same
 * map, so a key generated once is seen by every later KeyStore instance in the JVM. install must
 * run before anything asks for the provider, and only engineDeleteEntry removes keys, so they
 * outlive a single test.
 */
package com.solmeno.id3.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the phone's "AndroidKeyStore", which Robolectric lacks: AES keys made through
 * KeyGenerator("AES", "AndroidKeyStore") are kept in memory under the spec's alias, and the
 * KeyStore of that name hands them out. Enough for MasterKeys and EncryptedSharedPreferences.
 */
public final class TestKeyStore {
    /**
     * Static, so the generator and every Store instance the JCA creates share the same entries.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private TestKeyStore() {
    }

    /** Registers the provider once per JVM. */
    public static synchronized void install() {
        // Checked by name, so calling install from every test's set-up adds the provider only
        // once; synchronized keeps two callers from both seeing null and adding it twice.
        if (Security.getProvider("AndroidKeyStore") == null) {
            // addProvider appends at the lowest preference, but a getInstance call that names
            // "AndroidKeyStore" goes straight to this provider.
            Security.addProvider(new KeyStoreProvider());
        }
    }

    private static final class KeyStoreProvider extends Provider {
        KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "test stand-in for the Android keystore");
            // The JCA maps each service to a class name and instantiates it reflectively, which
            // needs Store and AesGenerator to be public with public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
        }
    }

    /**
     * One instance per KeyGenerator; engineInit sets alias and size, and engineGenerateKey uses
     * them.
     */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Used when no init call supplies a size.
         */
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        /**
         * Ignores the given random and leaves alias and size unchanged.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The spec is read by method name, so no Android keystore class is needed at compile
            // time; a spec without these methods ends as IllegalArgumentException.
            try {
                // android.security.keystore.KeyGenParameterSpec, read by name
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                // A size of zero or below is handled in engineGenerateKey.
                size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Length in bytes: 256 bits gives 32 bytes, 128 gives 16, and zero or below falls back
            // to 256 bits; a size not divisible by 8 is cut down, e.g. 100 bits gives 12 bytes.
            byte[] bytes = new byte[(size > 0 ? size : 256) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // This put is what makes the key retrievable later through KeyStore "AndroidKeyStore";
            // ConcurrentHashMap refuses a null key, so a generator never given a spec throws
            // NullPointerException here.
            KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * Keeps no state of its own: every instance reads the shared map, so load needs no data and
     * certificates are never stored.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is recorded; an existing alias reports the time of the call.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys fit; any other Key type fails with ClassCastException.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a key entry, so this is the same test as containment.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Nothing is persisted, and loading from any stream leaves the map as it is.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
