/*
 * Reads a GeoConnection element into a ConnectionInfo. It combines the shared name and title
 * information, the user name and password (decrypted when an encryption attribute is present), the
 * protocol and the properties. The required address is then adjusted per protocol: file-based
 * addresses are resolved against the map reader's file path when one is given, and MySQL addresses
 * are rewritten into host:port/database form.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.ConnectionProtocol;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.util.security.EncryptionType;
import com.zalnero.core.util.security.EncryptorFactory;

import java.io.File;
import java.util.Map;

import org.dom4j.Element;

public class GeoConnectionReader extends AbstractObjectReader<ConnectionInfo>
{
    @Override
    protected ConnectionInfo readElement(Element connEle, GeoMapReader mapReader) throws ParseException
    {
        IObjectInfomation info = getInfomationReader().read(connEle, mapReader);
        String username = elementText(connEle, "UserName", false);
        String predefinedPoolName = elementText(connEle, "PredefinedPoolName", false);
        // Password is optional; when the element is absent, the identity is set with a null
        // password.
        String password = decryptPassword(connEle.element("Password"));
        ConnectionProtocol protocol = parseProtocol(connEle);
        String address = elementText(connEle, "Address", true);
        Element propertiesEle = connEle.element("GeoProperties");
        // Raw cast: the properties reader's result is treated as a string-to-string map.
        Map<String, String> properties = (Map) getPropertiesReader().read(propertiesEle);

        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setName(info.getName());
        connectionInfo.setTitle(info.getTitle());
        connectionInfo.setVersion(info.getVersion());
        connectionInfo.setDescription(info.getDescription());
        connectionInfo.setConnectionIdentity(username, password);
        connectionInfo.setProtocol(protocol);

        switch (protocol)
        {
            case FILE:
            case SQLITE:
            {
                // Without a map reader, the address is taken as is. With one, an existing
                // directory is used directly; otherwise the address is resolved against the map's
                // file path.
                if (mapReader != null)
                {
                    File file = new File(address);
                    if (file != null && file.exists() && file.isDirectory())
                    {
                        connectionInfo.setAddress(address);
                    }
                    else
                    {
                        //相对地图文件路径
                        address = address.replace("\\", "/");
                        // Example: address "data\db" with file path "/maps/city" becomes
                        // "/maps/city/data/db" and is used only if that directory exists.
                        File dbFile = new File(new File(mapReader.getFilePath()).getPath(), address);                  
                        if (dbFile != null && dbFile.exists() && dbFile.isDirectory())
                        {
                            String path = dbFile.getAbsolutePath();
                            connectionInfo.setAddress(path);
                        }
                        else
                        {
                            // When neither path is an existing directory, the map's file path
                            // itself becomes the address.
                            connectionInfo.setAddress(mapReader.getFilePath());
                        }
                    }
                }
                else
                {
                    connectionInfo.setAddress(address);
                }
                break;
            }
            case MYSQL:
            {
                // Example: "host:3306:mydb" splits into three parts and becomes "host/3306/mydb",
                // then "host:3306/mydb" after only the first slash is turned back into a colon. An
                // address ending in "/" or with another number of colons is kept unchanged.
                String[] temp = address.split(":");
                if (temp.length == 3 && !address.endsWith("/"))
                {
                    address = address.replaceAll(":", "/");
                    address = address.replaceFirst("/", ":");
                }
                connectionInfo.setAddress(address);
                break;
            }
            default:
            {
                connectionInfo.setAddress(address);
                break;
            }
        }

        connectionInfo.setProperties(properties);
        connectionInfo.setPredefinedPoolName(predefinedPoolName);

        return connectionInfo;
    }

    @Override
    protected ConnectionInfo readElement(Element connEle) throws ParseException
    {
        return readElement(connEle, null);
    }

    /**
     * Returns null without a Password element and the raw text without an encryption attribute.
     * Otherwise the attribute selects the encryption type whose decryptor is used. Any decryption
     * failure becomes EngineParse0011, without the original cause.
     */
    private String decryptPassword(Element e) throws ParseException
    {
        if (e == null) return null;
        String encryption = e.attributeValue("encryption");
        String text = e.getText();

        if (encryption == null) return text;

        EncryptionType type = (new ObjectTypeParser<EncryptionType>(EncryptionType.class)).getObjectTypeByValue(encryption);
        try
        {
            return EncryptorFactory.getEncryptor(type).decrypt(text);
        }
        catch (Exception ex)
        {
            throw new ParseException(GeoConnectionReader.class, "EngineParse0011");
        }
    }

    /**
     * Protocol is required; its text is mapped to a ConnectionProtocol by value.
     */
    private ConnectionProtocol parseProtocol(Element connEle) throws ParseException
    {
        String protocol = elementText(connEle, "Protocol", true);
        ObjectTypeParser<ConnectionProtocol> parser = new ObjectTypeParser<ConnectionProtocol>(ConnectionProtocol.class);
        return parser.getObjectTypeByValue(protocol);
    }

    @Override
    protected String getReadingElementName()
    {
        return "GeoConnection";
    }
}
