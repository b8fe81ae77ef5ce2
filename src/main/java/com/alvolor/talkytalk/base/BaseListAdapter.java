package com.alvolor.talkytalk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter 네 관한 기본 구현 클래스
 *
 * @param <D>
 */
public abstract class BaseListAdapter<D> extends BaseAdapter {
	protected Context mContext;
	private final LayoutInflater inflater;
	protected List<D> mAdapterItems;
	private final int mRowId;

	public BaseListAdapter(Context context, List<D> items, int rowId) {
		super();
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAdapterItems = items == null ? new ArrayList<D>() : items;
		mRowId = rowId;
	}

	@Override
	public int getCount() {
		return mAdapterItems.size();
	}

	@Override
	public D getItem(int position) {
		return mAdapterItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(mRowId, parent, false);
			ViewHolder holder = new ViewHolder();
			putIntoHolder(convertView, holder);
			convertView.setTag(holder);
		}

		// 뷰 홀더의 값을 설정함
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			setUpIcon(convertView, holder, position);
			updateValues(holder, position);
		}
		return convertView;
	}

	/**
	 * 생성된 뷰 홀더에 값을 설정하는 함수
	 *
	 * @param view convertView
	 * @param holder viewHolder
	 * @param position row item 순서
	 */
	public abstract void setUpIcon(View view, ViewHolder holder, int position);
	

	/**
	 * 로우 아이템 뷰 홀더 객체 생성
	 *
	 * @param view convertView
	 * @param holder vieweHolder 객체
	 */
	public abstract void putIntoHolder(View view, ViewHolder holder);

	/**
	 * 뷰 홀더의 값을 수정함
	 *
	 * @param holder viewHolder
	 * @param position row item 순서
	 */
	public abstract void updateValues(ViewHolder holder, int position);

	/**
	 * 리스트 데이터 갱신
	 *
	 * @param items
	 */
	public void refreshData(List<D> items) {
		mAdapterItems = items;
		notifyDataSetChanged();
	}

	/**
	 * 현재 리스트 데이터를 가져옴
	 *
	 * @return
	 */
	public List<D> getListData() {
		return mAdapterItems;
	}

	/**
	 * 모든 데이터 삭제
	 */
	public void clearData() {
		if (mAdapterItems != null) {
			mAdapterItems.clear();
			mAdapterItems = null;
		}

		mAdapterItems = new ArrayList<D>();
		notifyDataSetChanged();
	}
}
