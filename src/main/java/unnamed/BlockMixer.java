package unnamed;

/**
 * One in-place pass over a shared {@link CipherState}. The byte arrays are part of the signature
 * only; the implementations work on the state's words.
 */
interface BlockMixer {

    void transform(byte[] source, byte[] target);
}
