/*
 * Holds the login details a client sends: protocol version, skin, alias, original username, admin
 * flag, the server and alias passwords and two flags. writeDataToServer puts the fields on the
 * stream, and readDataFromClient takes them off in the same order. Both must change together when
 * a field is added or moved. Only the server password is encoded, and that happens in the
 * constructor.
 */
package veltavel.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import unnamed.ey;
import veltavel.global.localization.security.PasswordHash;

public class EduLoginData {
	public String 	playerSkin; 
	public String 	playerAlias; 
	public String 	playerOriginalUsername; 
	public boolean 	isAdmin;
	public String	encryptedServerPassword;
	public boolean	customSkinFromURL;
	public int 	eduProtocolVersion;
	public String	encryptedAliasPassword;
	public boolean	doNotPasswordProtectAlias;
	
	public EduLoginData() {}
	
	/**
	 * serverPassword comes in as plain text and is stored encoded through PasswordHash.encode,
	 * while encryptedAliasPassword is kept exactly as passed.
	 */
	public EduLoginData( int eduProtocolVersion, String playerSkin, String playerAlias, String playerOriginalUserName, boolean isAdmin, String serverPassword, boolean customSkinFromURL, String encryptedAliasPassword, boolean doNotPasswordProtectAlias ) {
		this.eduProtocolVersion = eduProtocolVersion;
		this.playerSkin = playerSkin;
		this.playerAlias = playerAlias;
		this.playerOriginalUsername = playerOriginalUserName;
		this.isAdmin = isAdmin;
		this.encryptedServerPassword = PasswordHash.encode(serverPassword);
		this.customSkinFromURL = customSkinFromURL;
		this.encryptedAliasPassword = encryptedAliasPassword;
		this.doNotPasswordProtectAlias = doNotPasswordProtectAlias;
	}
	
	public void readDataFromClient(DataInput dataInput) throws IOException {
		this.eduProtocolVersion = dataInput.readInt();
		// The numbers are read limits: the alias may be at most 20 characters, and each other
		// string at most 100.
		this.playerSkin = readString(dataInput, 100);
		this.playerAlias = readString(dataInput, 20);
		this.playerOriginalUsername = readString(dataInput, 100);
		this.isAdmin = dataInput.readBoolean();
		this.encryptedServerPassword = readString(dataInput, 100);
		this.customSkinFromURL = dataInput.readBoolean();
		this.encryptedAliasPassword = readString(dataInput, 100);
		this.doNotPasswordProtectAlias = dataInput.readBoolean();
	}
	
	public void writeDataToServer(DataOutput dataOutput) throws IOException {
		// Same order as readDataFromClient: int, three strings, boolean, string, boolean, string,
		// boolean.
		dataOutput.writeInt(this.eduProtocolVersion);
		writeString(playerSkin,dataOutput);
		writeString(playerAlias,dataOutput);
		writeString(playerOriginalUsername,dataOutput);
		dataOutput.writeBoolean(isAdmin);
		writeString(encryptedServerPassword,dataOutput);
		dataOutput.writeBoolean(customSkinFromURL);
		writeString(encryptedAliasPassword,dataOutput);
		dataOutput.writeBoolean(doNotPasswordProtectAlias);
	}

	private void writeString( String str, DataOutput dataOutput ) throws IOException {
		ey.a(str, dataOutput);
	}
	
	private String readString( DataInput dataInput, int maxLength ) throws IOException {
		return ey.a(dataInput, maxLength);
	}
}
