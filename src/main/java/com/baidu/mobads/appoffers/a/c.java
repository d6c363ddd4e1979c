/*
 * Verifies a file against an RSA-signed MD5 digest. An embedded Base64 X.509 public key is loaded
 * once, when the lazily held singleton is created. The signature is then Base64-decoded and
 * decrypted with that key, and the result is compared with the file's lowercase hex MD5. The file
 * path runs a(String, File) → b(File) → a(File), then a(String, String) → a(String). A failure at
 * any step yields false rather than an exception.
 */
package com.baidu.mobads.appoffers.a;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class c
{
  private PublicKey a;
  /**
   * True only if the key loaded; each signature check tests it first.
   */
  private final boolean b;

  private c()
  {
    boolean bool;
    try
    {
      this.a = b("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBcp8gg3O7bjdnz+pSxg+JH/mbcKfm7dEjcRqVNAFwG7bTpLwDQh40bZJzrcBKQWbD6kArR6TPuQUCMQ09/y55Vk1P2Kq7vJGGisFpjlqv2qlg8drLdhXkLQUt/SeZVJgT+CNxVbuzxAF61EEf8M0MHi1I2dm6n6lOA6fomiCD9wIDAQAB");
      bool = true;
    }
    catch (Exception localException)
    {
      d.a("loadPublicKey exception ", localException);
      bool = false;
    }
    this.b = bool;
  }

  /**
   * The holder class a_2 creates the instance on first access, and JVM class initialization makes
   * it a single instance.
   */
  public static c a()
  {
    return a_2.a;
  }

  private String a(String paramString)
  {
    if (this.a != null)
    {
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      try
      {
        Cipher localCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; decrypting with the public key recovers the value signed
        // with the matching private key, and trim drops surrounding whitespace.
        localCipher.init(2, this.a);
        return new String(localCipher.doFinal(arrayOfByte), "UTF-8").trim();
      }
      catch (Exception localException)
      {
        // Falls through to null, which never equals the non-empty hash it is compared with.
        d.c("ErrorWhileVerifySigNature", localException);
      }
    }
    return null;
  }

  /**
   * Each listed failure is rewrapped as a plain Exception; the constructor catches it and sets b
   * to false.
   */
  private static PublicKey b(String paramString)
    throws Exception
  {
    try
    {
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(arrayOfByte));
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      throw new Exception("NoSuchAlgorithmException");
    }
    catch (InvalidKeySpecException localInvalidKeySpecException)
    {
      throw new Exception("InvalidKeySpecException");
    }
    catch (NullPointerException localNullPointerException)
    {
      throw new Exception("NullPointerException");
    }
  }

  public boolean a(String paramString, File paramFile)
  {
    boolean bool = false;
    try
    {
      d.a("verifyFile, sign:" + paramString);
      // A null or missing file gives false without hashing.
      if ((paramFile != null) && (paramFile.exists()))
      {
        String str = b(paramFile);
        d.a("file md5 is:" + str);
        bool = a(paramString, str);
      }
    }
    catch (Exception localException)
    {
      d.a("校验文件失败", localException);
    }
    return bool;
  }

  public boolean a(String paramString1, String paramString2)
  {
    boolean bool;
    // An empty expected hash is rejected before any decryption.
    if (TextUtils.isEmpty(paramString2))
    {
      bool = false;
    }
    else if (!this.b)
    {
      // without a loaded public key no signature can be checked
      bool = false;
    }
    else
    {
      String str = a(paramString1);
      bool = paramString2.equals(str);
      d.a("Verify Result[" + bool + "];src=" + paramString2 + " & target=" + str);
    }
    return bool;
  }

  public byte[] a(File paramFile)
    throws IOException, NoSuchAlgorithmException
  {
    FileInputStream localFileInputStream = new FileInputStream(paramFile);
    // Reads 1 KB chunks and feeds only positive counts to the digest.
    byte[] arrayOfByte = new byte[1024];
    MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
    while (true)
    {
      int i = localFileInputStream.read(arrayOfByte);
      if (i > 0)
        localMessageDigest.update(arrayOfByte, 0, i);
      if (i == -1)
      {
        localFileInputStream.close();
        return localMessageDigest.digest();
      }
    }
  }

  public String b(File paramFile)
    throws IOException, NoSuchAlgorithmException
  {
    byte[] arrayOfByte = a(paramFile);
    String str1 = "";
    for (int i = 0; i < arrayOfByte.length; i++)
    {
      // Adding 256 forces three hex digits, and substring(1) keeps the last two: byte 0x0A gives
      // 266, then "10a", then "0a". A 16-byte MD5 becomes 32 characters.
      String str2 = Integer.toString((0xFF & arrayOfByte[i]) + 256, 16).substring(1);
      str1 = str1 + str2;
    }
    return str1;
  }

  static final class a_2
  {
    public static final c a = new c();
  }
}
