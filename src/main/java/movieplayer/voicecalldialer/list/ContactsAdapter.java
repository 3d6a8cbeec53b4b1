/*
 * Binds a list of Contact to RecyclerView rows that show name, number and photo, and forwards taps
 * to a ClickHandler. onCreateViewHolder inflates row_layout, onBindViewHolder fills a
 * ContactHolder and hands it the adapter's handler, and the holder reports clicks by adapter
 * position so the caller can fetch the Contact through getItem. swap replaces the data and redraws
 * every row.
 */
package movieplayer.voicecalldialer.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import movieplayer.voicecalldialer.R;
import movieplayer.voicecalldialer.data.Contact;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {
    /**
     * The list passed to the constructor is kept rather than copied, so swap edits the caller's
     * list in place.
     */
    private List<Contact> contacts;
    private Context context;
    private ClickHandler clickHandler;

    public ContactsAdapter(List<Contact> contacts, Context context, ClickHandler clickHandler) {
        this.contacts = contacts;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public Contact getItem(int position){
        return contacts.get(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        // The handler is set on each bind, so a recycled holder carries the adapter's current
        // handler.
        holder.clickHandler = clickHandler;
        holder.phone.setText(contact.getNumber());
        holder.name.setText(contact.getName());
        // With a photo URI, Glide loads it into avatar and the placeholder is hidden; without one,
        // the placeholder is made visible.
        if (contact.getImageUrl() != null) {
            Glide.with(context).load(contact.getImageUrl()).into(holder.avatar);
            holder.avatar_unknown.setVisibility(View.INVISIBLE);
        } else {
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
        return new ContactHolder(view);
    }

    /**
     * A non-null list is cleared and refilled, keeping the same list object; a null list is
     * replaced by the new one as is. In both cases every row rebinds.
     */
    public void swap(List<Contact> data) {
        if (contacts != null) {
            contacts.clear();
            contacts.addAll(data);
        } else {
            contacts = data;
        }
        notifyDataSetChanged();
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, phone;
        private ImageView avatar, sms, avatar_unknown;
        private ClickHandler clickHandler;

        public ContactHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            phone = itemView.findViewById(R.id.tv_phone);
            avatar = itemView.findViewById(R.id.avatar);
            sms = itemView.findViewById(R.id.btn_sms);
            avatar_unknown = itemView.findViewById(R.id.avatar_unknown);
            // The whole row and the SMS icon share this listener; onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            sms.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before the first bind, when no handler is set, are ignored; the SMS icon
            // reports an SMS tap, and any other view reports a call.
            if (clickHandler != null) {
                if (v.getId() == R.id.btn_sms) {
                    clickHandler.onMySmsButtonClicked(getAdapterPosition());
                } else {
                    clickHandler.onMyCallButtonClicked(getAdapterPosition());
                }
            }
        }
    }

    public interface ClickHandler {
        void onMyCallButtonClicked(int position);

        void onMySmsButtonClicked(int position);
    }
}
