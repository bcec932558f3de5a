/*
 * Empty abstract base that padding schemes such as Pkcs7Padding extend.
 */
package app.crypto.padding;

public abstract class Padding {
}
