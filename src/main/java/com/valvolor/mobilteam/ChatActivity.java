/*
 * Runs a one-to-one chat screen: onCreate picks the contact from the USER_ID extra, or else from
 * the last message and the static activeUserId, then wires the input, the send and contact
 * buttons, and a ChatAdapter-backed list. The activity registers itself as the chat manager's
 * listener, so onChanged refreshes the list, and it mutes app notifications until back is pressed.
 * Tapping a message opens a map or an authorization request, or switches the contact; the
 * preset-answer, contact-action and auth dialogs call back through the listener methods.
 * activeUserId is shared with ContactChatActivity, which sets it before returning here.
 */
package com.valvolor.mobilteam;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvolor.chat.ChatAdapter;
import com.valvolor.chat.ChatChangeListener;
import com.valvolor.chat.ChatListView;
import com.valvolor.chat.ChatMessage;
import com.valvolor.chat.MessageSelectionListener;
import com.valvolor.data.DataManager;
import com.valvolor.data.model.RichItem;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.dialog.AuthRequestDialog;
import com.valvolor.mobilteam.dialog.AuthRequestListener;
import com.valvolor.mobilteam.dialog.ContactActionsDialog;
import com.valvolor.mobilteam.dialog.PresetAnswerDialog;
import com.valvolor.mobilteam.dialog.PresetAnswerListener;

import org.mobilteam.mobilteam.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements ChatChangeListener, PresetAnswerListener,
		MessageSelectionListener, AuthRequestListener {

	private ImageView sendButton;
	private ImageView imageSelector;
	/**
	 * Static, so it outlives this activity; 0 means none chosen, and a non-zero value overrides
	 * the last-message contact when there are no extras.
	 */
	public static int activeUserId;
	private RichItem selectedContact;
	private ChatListView chatList;

	private EditText messageInput;
	private ChatAdapter chatAdapter;
	private DialogHelper translator;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		translator = new DialogHelper();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt gives 0 when the extra is absent.
			int value = extras.getInt("USER_ID");
			selectedContact = DataManager.getInstance().getUserWithType(value);
		} else {
			// With no messages and activeUserId 0, selectedContact stays null, so the title, send
			// and contact dialog do nothing.
			int size = DataManager.getInstance().getMessages().size();

			if (size != 0) {
				ChatMessage lastMessage = (ChatMessage) DataManager.getInstance()
						.getMessages().get(size - 1);
				// The flag outgoing decides whether recipientId or senderId is passed to the lookup.
				if (lastMessage.outgoing) {
					selectedContact = DataManager.getInstance().getUserWithType(lastMessage.recipientId);
				} else {
					selectedContact = DataManager.getInstance().getUserWithType(lastMessage.senderId);
				}
			}
			if (activeUserId != 0) {
				selectedContact = DataManager.getInstance().getUserWithType(activeUserId);
			}

		}
		updateTitle();

		setContentView(R.layout.activity_chat);

		imageSelector = (ImageView) findViewById(R.id.chat_image_selector);
		imageSelector.setOnClickListener(new ContactDialogClickListener(this));
		sendButton = (ImageView) findViewById(R.id.chat_send);
		sendButton.setOnClickListener(new SendMessageClickListener(this));

		messageInput = (EditText) findViewById(R.id.chat_text);
		messageInput.clearFocus();
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		chatList = (ChatListView) findViewById(R.id.chat_list);

		chatAdapter = new ChatAdapter(this, R.layout.chat_items);

		chatAdapter.selectionListener = this;
		chatList.setAdapter(chatAdapter);

		MainApp app = MainApp.getInstance();
		// Replaces any earlier listener, so only one chat screen gets change events at a time.
		MainApp.getInstance().chatManager.listener = this;

		AppOptions options = new AppOptions();
		options.load();
		chatList.setKeepScreenOn(options.getAutoLock());
		// Notifications are muted while the chat is open. Back, or the home button through it,
		// turns them back on.
		app.notificationsEnabled = false;

	}

	@Override
	public void onBackPressed() {
		MainApp.getInstance().notificationsEnabled = true;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroyed chat stops listening, unless a newer chat screen took the manager's listener.
		if (MainApp.getInstance().chatManager.listener == this)
			MainApp.getInstance().chatManager.listener = null;
	}

	public final void showContactDialog() {

		if (selectedContact != null) {
			ContactActionsDialog.showDialog(getFragmentManager(), selectedContact.userId, selectedContact.title, false);
		}
	}

	protected final void sendMessage() {
		if (selectedContact != null) {
			String messaggio = messageInput.getText().toString();
			// The box is cleared before sending; with no contact the typed text is kept.
			messageInput.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
			messageInput.clearFocus();
			MainApp.getInstance().chatManager.sendMessage(selectedContact, messaggio);
		}

	}

	private MenuItem contactsMenuItem;

	private void updateTitle() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		if (selectedContact != null) {
			getActionBar().setTitle(translate("chat_to") + selectedContact.title);

		}
	}

	public boolean onCreateOptionsMenu(android.view.Menu menu) {

		// menu.add with only a title gives the item no id of its own, so onOptionsItemSelected
		// matches it by reference.
		contactsMenuItem = menu.add(translator.translate("contacts"));
		// The item always sits in the action bar.
		contactsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);

	}

	public boolean onOptionsItemSelected(android.view.MenuItem menuItem) {

		boolean handled = true;
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			if (menuItem == contactsMenuItem) {
				startActivity(new Intent(this, ContactChatActivity.class));
			} else {
				handled = super.onOptionsItemSelected(menuItem);
			}
			break;
		}

		return handled;

	}

	@Override
	public final void onChanged() {

		chatAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onMessageSelected(String message, boolean isSelf, int contactRank) {
		// Opening a map does not end handling: a message that does not start with "AUTH " then
		// also falls to the else branch and selects its contact.
		if (message.contains("comgooglemaps")) {
			String geoUri = buildGeoUri(message);
			if (geoUri != null) {
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri)));
			}

		}
		if (message.startsWith("AUTH ")) {
			if (!isSelf) {
				// Only the first line counts; for example "AUTH alice" followed by more lines
				// gives "alice", the text after the first space.
				String[] lines = message.split(System.getProperty("line.separator"));
				message = lines[0].substring(lines[0].indexOf(" ") + 1, lines[0].length());
				AuthRequestDialog.showAuthRequest(getFragmentManager(), message, contactRank);
			}

		} else {
			// Stores the contact in the static too, so a recreated screen reopens on it.
			activeUserId = contactRank;
			selectedContact = DataManager.getInstance().getUserWithType(activeUserId);
			updateTitle();
		}

	}

	// Turns the first "comgooglemaps" line of a message into a geo: URI built from its "daddr" parameter
	private String buildGeoUri(String message) {

		if (message.contains("comgooglemaps")) {
			String[] lines = message.split("\n");
			for (String line : lines) {
				if (line.startsWith("comgooglemaps")) {
					String queryString = Uri.parse(line).getQuery();
					// A matching line without a query is skipped and the next line is tried.
					if (queryString == null) {
						continue;
					}

					try {
						Map<String, List<String>> params = new HashMap<String, List<String>>();
						String[] urlParts = queryString.split("&");
						for (String param : urlParts) {
							// A parameter with no = gets an empty value; repeated names collect
							// all their values in order.
							String[] p = param.split("=");
							String name = URLDecoder.decode(p[0], "UTF-8");
							String value = "";
							if (p.length > 1) {
								value = URLDecoder.decode(p[1], "UTF-8");
							}

							List<String> values = params.get(name);
							if (values == null) {
								values = new ArrayList<String>();
								params.put(name, values);
							}
							values.add(value);
						}

						List<String> daddr = params.get("daddr");
						// Only the first matching line that has a query is parsed; if it lacks
						// daddr, later lines are not tried.
						if (daddr == null || daddr.isEmpty()) {
							return null;
						}
						String coordsString = daddr.get(0);
						// Only the first two space-separated parts are used; fewer than two gives
						// no URI.
						String[] coords = coordsString.split(" ");
						if (coords.length < 2) {
							return null;
						}

						return "geo:0,0?q=" + Uri.encode(coords[0]) + "," + Uri.encode(coords[1]);

					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
						return null;
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
						return null;
					}
				}
			}
		}

		return null;
	}

	@Override
	public final void addFriend(int contactRank) {

		// Unlike onMessageSelected, this leaves activeUserId unchanged.
		selectedContact = DataManager.getInstance().getUserWithType(contactRank);
		if (selectedContact != null) {

			getActionBar().setTitle(translate("chat_to") + selectedContact.title);
		}

	}

	@Override
	public final void sendCommand(String command) {
		// Passes the command text to the chat manager's postMessage unchanged.
		MainApp.getInstance().chatManager.postMessage(command);
	}

	@Override
	public final void startChat(int contactId, boolean isChat) {
		// A preset answer picker opens only when isChat is false.
		if (!isChat) {
			PresetAnswerDialog.showPresetDialog(getFragmentManager());
		}
	}

	@Override
	public final void startVox(int contactId) {
		// Looks the contact up by id and hands it to the inherited call controller.
		RichItem contact = DataManager.getInstance().getUserWithType(contactId);

		this.callController.startCallFromLog(contact);

	}

	@Override
	public final void onAnswerSelected(String answer) {

		// The answer only fills the input; it is sent when the user presses send.
		messageInput.setText(answer);

	}

}
